/*
 * Lists banks, each paired with a display name in bankName, most written in Arabic script and the
 * last one in English.
 */
package com.evdezo.qa.utils.enums

/**
 * Callers read the label through bankName, while name and ordinal give the constant's identifier
 * and declaration position, so reordering entries changes their ordinal values.
 */
enum class Bank(val bankName: String) {
    MISR ("بنك مصر"),
    NATIONAL_BANK_OF_EGYPT ("البنك الأهلي المصري"),
    CIB ("البنك التجاري الدولي"),
    HSBC ("اتش اس بي سي"),
    ALEXANDRIA ("بنك الإسكندرية"),
    EGYPTIAN_ARAB_LAND ("البنك العقاري المصري العربي"),
    AGRICULTURAL_BANK_OF_EGYPT ("البنك الزراعي المصري"),
    ARAB_AFRICAN_INTERNATIONAL ("البنك العربي الأفديقي الدولي"),
    DU_CAIRE ("بنك القاهرة"),
    ABK ("البنك الأهلي الكويتي"),
    HOUSING_AND_DEVELOPMENT ("بنك التعمير والإسكان"),
    EG ("البنك المصري الخليجي"),
    NBK ("بنك الكويت الوطني"),
    QNB_ALAHLI ("بنك قطر الوطني الأهلي"),
    EMIRATES_NBD ("بنك الإمارات دبي الوطني"),
    INDUSTRIAL_DEVELOPMENT_AND_WORKERS_BANK_OF_EGYPT ("بنك التنمية الصناعية والعمال المصري"),
    ADIB ("مصرف أبوظبي الإسلامي"),
    THE_UNITED ("المصرف المتحد"),
    ATTIJARI_WAFA ("البنك التجاري المغربي وفا بنك"),
    SAIB ("بنك الشركة المصرفية العربية الدولية"),
    BLOM ("بنك بلوم"),
    CREDIT_AGRICOLE ("كريدي أجريكول"),
    SUEZ_CANAL ("بنك قناة السويس"),
    ARAB_INVESTMENT ("بنك الاستثمار العربي"),
    AUDI ("بنك عوده"),
    AHLI_UNITED ("البنك الأهلي المتحد"),
    FAISAL_ISLAMIC_BANK_OF_EGYPT ("بنك فيصل الإسلامي المصري"),
    ALBARAKA_BANK_OF_EGYPT ("بنك البركة"),
    UNBE ("بنك الاتحاد الوطني"),
    ABC ("بنك المؤسسة العربية المصرفية"),
    EXPORT_DEVELOPMENT_BANK_OF_EGYPT ("البنك المصري لتنمية الصادرات"),
    ARAB_INTERNATIONAL ("المصرف العربي الدولي"),
    FAB ("بنك أبو ظبي الأول"),
    CITI ("سيتي بنك"),
    ARAB ("البنك العربي"),
    MASHREQ ("بنك المشرق"),
    MISR_IRAN_DEVELOPMENT ("بنك مصر إيران للتنمية"),
    THE_SAUDI_INVESTMENT ("البنك السعودي للاستثمار"),
    /**
     * This is the only entry whose label is in Latin script rather than Arabic, and it includes a
     * trailing period.
     */
    ALBARAKA_PAKISTAN ("Al Baraka Bank (Pakistan) Limited.")
}
