/*
 * Creates page objects by reflection: each helper instantiates the requested Screen subtype, runs
 * its verify for the given user type, and returns that instance, after an optional block.
 */
package com.evdezo.qa.ui.screens

import com.evdezo.qa.utils.enums.UserType

open class Screen {

    open fun verify(userType: UserType) = this

    /**
     * T needs a public no-argument constructor or newInstance throws; the value verify returns is
     * discarded.
     */
    inline fun <reified T : Screen> on(userType: UserType): T = T::class.java.newInstance().apply {
        verify(userType)
    }

    companion object {
        inline fun <reified T : Screen> on(userType: UserType): T = T::class.java.newInstance().apply {
            verify(userType)
        }
    }

}

inline fun <reified T : Screen> screen(userType: UserType, block: T.() -> Unit): T {
    val screen = T::class.java.newInstance().apply {
        verify(userType)
    }
    screen.block()
    return screen
}

inline fun <reified T : Screen> then(userType: UserType, block: T.() -> Unit): T {
    val screen = T::class.java.newInstance().apply {
        verify(userType)
    }
    screen.block()
    return screen
}
