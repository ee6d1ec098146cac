/* Stand-in for Android-Multi-Select-Dialog (not served by any registry): only the members the app calls. */
package com.abdeveloper.library;

/** One choice of a MultiSelectDialog: its id and the name shown. */
public class MultiSelectModel {

    private final Integer id;
    private final String name;

    public MultiSelectModel(Integer id, String name) {
        this.id = id;
        this.name = name;
    }

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
