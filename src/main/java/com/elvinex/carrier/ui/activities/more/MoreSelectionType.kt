/*
 * Lists the choices a More screen selection can take. Every case is a singleton except
 * MessagesInbox, which carries a mutable message count that defaults to zero. Because the class is
 * sealed, a when over it can be exhaustive without an else branch.
 */
package com.elvinex.carrier.ui.activities.more

sealed class MoreSelectionType {
    object TruckProfile : MoreSelectionType()
    object PersonalProfile : MoreSelectionType()
    data class MessagesInbox(var messagesCount: Int = 0) : MoreSelectionType()
    object Dashboard : MoreSelectionType()
    object DataConsumption : MoreSelectionType()
    object TCash : MoreSelectionType()
    object TStore : MoreSelectionType()
    object Score : MoreSelectionType()
    object TermsAndConditions : MoreSelectionType()
    object Logout : MoreSelectionType()
    object Locale : MoreSelectionType()
    object OnBoarding : MoreSelectionType()
    object ChangePassword : MoreSelectionType()

}
