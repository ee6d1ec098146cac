/*
 * Lists commodity categories, each carrying an Arabic label in its commodity property; constant
 * names use mixed case rather than upper snake case.
 */
package com.evdezo.qa.utils.enums

enum class Commodity(val commodity: String) {
    Fruits ("ثمار"),
    BuildingMaterial ("مواد بناء"),
    FMCG ("سلع إستهلاكية"),
    Textiles ("المنسوجات"),
    Metal ("فلز"),
    Plastics ("بلاستيك"),
    Foam ("فوم"),
    Paper ("ورق"),
    Carton ("كرتون"),
    Ceramics ("سيراميك"),
    Glass ("زجاج"),
    Sand ("رمل"),
    Rice ("ارز")
}
