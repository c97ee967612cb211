package com.solrenor.caddie.widget;

class WheelLinkedSelectionListener extends WheelSelectionListener {
    private final WheelView wheel3;
    private final WheelView wheel2;
    private final WheelView wheel4;
    private final WheelView wheel1;

    WheelLinkedSelectionListener(ScoringLayout owner, WheelView wheel1, WheelView wheel2,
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
        // reset item len and selection
        wheel1.setItems(owner.buildNumberList(wheel2.getSeletedIndex()));
        // Defaults to index 2 when at least three items exist, otherwise index 0.
        if (wheel1.getItemCount() >= 3)
            wheel1.setSeletion(2);
        else
            wheel1.setSeletion(0);
        // wheel3 and wheel4 get wheel2 minus wheel1, e.g. 5 minus 2 gives buildNumberList(3). Both
        // reset to 0.
        wheel3.setItems(owner.buildNumberList(wheel2.getSeletedIndex() - wheel1.getSeletedIndex()));
        wheel3.setSeletion(0);
        wheel4.setItems(owner.buildNumberList(wheel2.getSeletedIndex() - wheel1.getSeletedIndex()));
        wheel4.setSeletion(0);

    }

}
