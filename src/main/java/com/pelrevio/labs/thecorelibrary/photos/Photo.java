/*
 * Holds one photo's image URLs at three resolutions and its creation time.
 */
package com.pelrevio.labs.thecorelibrary.photos;

public class Photo {

    public String imageUrlLowResolution;
    public String imageUrlStandardResolution;
    public String imageUrlThumbnil;

    public String createdTime;

}
