package com.solrenor.caddie.widget;

/**
 * Unlike the linked listener, wheel3 keeps its selection and only wheel1 and wheel4 are rebuilt.
 */
class WheelResetSelectionListener extends WheelSelectionListener {
    private final WheelView wheel3;
    private final WheelView wheel2;
    private final WheelView wheel4;
    private final WheelView wheel1;

    WheelResetSelectionListener(ScoringLayout owner, WheelView v1, WheelView v2,
                                WheelView v3, WheelView v4) {
    	
    	this.owner = owner;
        this.wheel1 = v1;
        this.wheel2 = v2;
        this.wheel3 = v3;
        this.wheel4 = v4;
    }

    final ScoringLayout owner;

    @Override
    public void onValueChanged(final int index, final String value) {
        super.onValueChanged(index, value);
        // wheel1 and wheel4 share the range wheel2 minus wheel3, e.g. 6 minus 2 gives
        // buildNumberList(4). Both reset to index 0.
        wheel1.setItems(owner.buildNumberList(wheel2.getSeletedIndex()
                - wheel3.getSeletedIndex()));
        wheel1.setSeletion(0);
        wheel4.setItems(owner.buildNumberList(wheel2.getSeletedIndex()
                - wheel3.getSeletedIndex()));
        wheel4.setSeletion(0);

    }

}
