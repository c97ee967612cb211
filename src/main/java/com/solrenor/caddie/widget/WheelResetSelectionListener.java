package com.solrenor.caddie.widget;

/**
 * Unlike the linked listener, wheel3 keeps its selection and only wheel1 and wheel4 are rebuilt.
 */
class WheelResetSelectionListener extends WheelSelectionListener {
    private final WheelView wheel3;
    private final WheelView wheel2;
    private final WheelView wheel4;
    private final WheelView wheel1;

    WheelResetSelectionListener(ScoringLayout owner, WheelView wheel1, WheelView wheel2,
                                WheelView wheel3, WheelView wheel4) {
    	
    	this.owner = owner;
        this.wheel1 = wheel1;
        this.wheel2 = wheel2;
        this.wheel3 = wheel3;
        this.wheel4 = wheel4;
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
