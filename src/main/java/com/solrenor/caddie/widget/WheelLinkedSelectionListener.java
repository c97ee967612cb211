/*
 * When the gross wheel changes, this listener rebuilds the dependent wheels. The push wheel first
 * gets a list built from the gross selection; then the sand and penalty wheels get lists built
 * from gross minus push. The order matters, because that difference reads the push selection that
 * was just reset.
 */
package com.solrenor.caddie.widget;

class WheelLinkedSelectionListener extends WheelSelectionListener {
    private final WheelView sandWheel;
    private final WheelView grossWheel;
    private final WheelView penaltyWheel;
    private final WheelView pushWheel;

    WheelLinkedSelectionListener(ScoringLayout owner, WheelView pushWheel, WheelView grossWheel,
                                 WheelView sandWheel, WheelView penaltyWheel) {
    	
    	this.owner = owner;
        this.pushWheel = pushWheel;
        this.grossWheel = grossWheel;
        this.sandWheel = sandWheel;
        this.penaltyWheel = penaltyWheel;
    }

    final ScoringLayout owner;

    @Override
    public void onValueChanged(final int index, final String value) {
        super.onValueChanged(index, value);
        // reset item len and selection
        pushWheel.setItems(owner.buildNumberList(grossWheel.getSeletedIndex()));
        // The default push selection is index 2 when at least three items exist, otherwise index
        // 0, so a two-item list selects 0.
        if (pushWheel.getItemCount() >= 3)
            pushWheel.setSeletion(2);
        else
            pushWheel.setSeletion(0);
        // sandWheel and penaltyWheel get grossWheel minus pushWheel, e.g. 5 minus 2 gives
        // buildNumberList(3). Both reset to 0.
        sandWheel.setItems(owner.buildNumberList(grossWheel.getSeletedIndex() - pushWheel.getSeletedIndex()));
        sandWheel.setSeletion(0);
        penaltyWheel.setItems(owner.buildNumberList(grossWheel.getSeletedIndex() - pushWheel.getSeletedIndex()));
        penaltyWheel.setSeletion(0);

    }

}
