package com.zentarel.it.wespocket.constant;

import androidx.annotation.NonNull;

/**
 * One spinner entry: the value it stands for and the label it shows.
 */
public class SpinnerElement<T> {

    private final T value;
    private final String label;

    public SpinnerElement(T value, String label) {
        this.value = value;
        this.label = label;
    }

    public T getValue() {
        return value;
    }

    @NonNull
    @Override
    public String toString() {
        // The spinner shows the label, e.g. "120CM" for the value 120.
        return label;
    }
}
