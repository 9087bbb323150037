package com.bribetra.iface;

import geometry.BoundingBox;

/**
 * Holds one trajectory point: a bounding box together with the time stamp it was recorded at.
 */
public class TrajectoryElement {

    private BoundingBox boundingBox;
    private long time;

    public TrajectoryElement(BoundingBox boundingBox, long time) {
        this.boundingBox = boundingBox;
        this.time = time;
    }
    
    /**
     * Returns BoundingBox of trajectory element
     * 
     * @return BoundingBox
     */
    public BoundingBox getBoundingBox() {
        return boundingBox;
    }
    
    /**
     * Returns time of trajectory element
     * 
     * @return time
     */
    public long getTime() {
        return time;
    }
    
}
