package com.evdezo.qa.models

/** A test user read by Gson from an asset file; nothing reads its fields. */
class QaUser
