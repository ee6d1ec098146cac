/*
 * An exception that keeps a status key and uses it as its message.
 */
package com.evdezo.transactions_api_module.enums

class ExceptionUnsupportedDocumentStatus(val key: String) : Exception(key)
