package com.evdezo.base_module.model;

import java.util.ArrayList;

/**
 * A model with its own list of models, such as a city with its areas.
 */
public class BaseModelWithList extends BaseModel {
    private ArrayList<BaseModel> baseModelArrayList = new ArrayList<>();

    public ArrayList<BaseModel> getBaseModelArrayList() {
        return baseModelArrayList;
    }

    public void setBaseModelArrayList(ArrayList<BaseModel> baseModelArrayList) {
        this.baseModelArrayList = baseModelArrayList;
    }
}
