/*
 * Is told when the signup flow's truck documents are uploaded;
 * TruckDocumentSignupInjector.provideHandler supplies an instance of it.
 */
package com.evdezo.base_module.registration

interface TruckDocumentSignupHandler {
    fun truckDocumentsUploaded()
}
