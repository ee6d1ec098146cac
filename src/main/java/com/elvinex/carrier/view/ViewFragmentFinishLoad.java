package com.elvinex.carrier.view;

/**
 * An activity told when one of its fragments has finished loading its view.
 */
public interface ViewFragmentFinishLoad {
    void onFragmentFinishLoad();
}
