package com.evdezo.session.model

// The app a session belongs to; its name is the first key of the exported path.
enum class AppName { Carrier }
