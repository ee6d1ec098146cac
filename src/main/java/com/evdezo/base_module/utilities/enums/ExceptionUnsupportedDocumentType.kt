/*
 * Exception that keeps the unmatched document-type key and also passes it as its message.
 */
package com.evdezo.base_module.utilities.enums

class ExceptionUnsupportedDocumentType(val key: String) : Exception(key)
