package com.solrenor.caddie.widget;

/**
 * Unlike the linked listener, pushWheel keeps its selection and only sandWheel and penaltyWheel
 * are rebuilt.
 */
class WheelResetSelectionListener extends WheelSelectionListener {
    private final WheelView pushWheel;
    private final WheelView grossWheel;
    private final WheelView penaltyWheel;
    private final WheelView sandWheel;

    WheelResetSelectionListener(ScoringLayout owner, WheelView sandWheel, WheelView grossWheel,
                                WheelView pushWheel, WheelView penaltyWheel) {
    	
    	this.owner = owner;
        this.sandWheel = sandWheel;
        this.grossWheel = grossWheel;
        this.pushWheel = pushWheel;
        this.penaltyWheel = penaltyWheel;
    }

    final ScoringLayout owner;

    @Override
    public void onValueChanged(final int index, final String value) {
        super.onValueChanged(index, value);
        // sandWheel and penaltyWheel share the range grossWheel minus pushWheel, e.g. 6 minus 2 gives
        // buildNumberList(4). Both reset to index 0.
        sandWheel.setItems(owner.buildNumberList(grossWheel.getSeletedIndex()
                - pushWheel.getSeletedIndex()));
        sandWheel.setSeletion(0);
        penaltyWheel.setItems(owner.buildNumberList(grossWheel.getSeletedIndex()
                - pushWheel.getSeletedIndex()));
        penaltyWheel.setSeletion(0);

    }

}
