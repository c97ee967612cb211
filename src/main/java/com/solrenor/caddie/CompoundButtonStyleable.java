package com.solrenor.caddie;

public final class CompoundButtonStyleable {
    /** CompoundButton=[android:button]  */
    public static final int[] CompoundButton = {
        android.R.attr.button
    };
    /** <p>This symbol is the offset where the {@link android.R.attr#button}
      * attribute's value can be found in the {@link #CompoundButton} array.
      * @attr name android:button */
    public static final int CompoundButton_android_button = 0;
}
