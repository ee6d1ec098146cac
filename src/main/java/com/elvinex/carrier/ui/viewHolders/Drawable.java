package com.elvinex.carrier.ui.viewHolders;

public interface Drawable<I> {

    void draw(I item, boolean selected);
}
