/*
 * Banner display modes, whose ordinals are the integers Banner reads from XML.
 */
package com.evdezo.base_module.components.banner

enum class  BannerModes {
    WARNING,
    INFO
}
