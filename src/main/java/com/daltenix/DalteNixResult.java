package com.daltenix;

/**
 * Result of a query to the DalteNix service.
 * <p>
 * The result includes information about the item and the image
 * matched, as well as a value representing confidence that
 * the matched image is the same as the one in the query, and 
 * a bounding box.
 */
public class DalteNixResult {
	/**
	 * The fields are public, so they can be read or replaced directly. The getters return these
	 * same references.
	 */
	public DalteNixItem item;
	public DalteNixImage matchedImage;
	public int score;
	public DalteNixBoundingBox bbox;
	
	/**
	 * Constructor
	 * @param item item matched by the DalteNix service
	 * @param image the image object that has been matched by the DalteNix service
	 * @param score is the confidence representation of the match by the DalteNix service
	 * @param bbox bounding box
	 */

	public DalteNixResult(DalteNixItem item, DalteNixImage image, int score, DalteNixBoundingBox bbox){
		// Values are stored as given. The score has no range check, and the item, image or
		// bounding box may be null if passed as null.
		this.item = item;
		this.matchedImage = image;
		this.score = score;
		this.bbox = bbox;
	}
	
	/**
	 * Get the bounding box corresponding to the matched image
	 * @return the bounding box
	 */
	public DalteNixBoundingBox getBoundingBox(){
		return bbox;
	}
	
	public DalteNixItem getItem(){
		return item;
	}
	
	/**
	 * Get the DalteNixImage object corresponding to the image matched by the DalteNix service.
	 * 
	 * @return the matched image
	 */
	public DalteNixImage getMatchedImage(){
		return matchedImage;
	}
	
	/**
	 * Get the confidence that the matched image is the same as the query performed.
	 * @return the confidence. 
	 */
	public int getScore(){
		return score;
	}
}
