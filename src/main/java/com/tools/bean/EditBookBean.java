/*
 * Serializable book summary with an int id, a name, two image fields and a publish date, used
 * through plain getters and setters.
 */
package com.tools.bean;

import java.io.Serializable;

public class EditBookBean implements Serializable {
	/**
	 * Fixed serial version. Changing it breaks reading copies that were serialized earlier.
	 */
	public static final long serialVersionUID = -5750945888180443687L;
	/**
	 * An int id, unlike the String ids used in the BookBean hierarchy.
	 */
	public int id;
	public String name;
	public String image;
	public String pic;
	public String pubDate;

	public int getId() {
		return id;
	}
	public String getImage() {
		return image;
	}
	public String getName() {
		return name;
	}
	public String getPic() {
		return pic;
	}
	public String getPubDate() {
		return pubDate;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setImage(String image) {
		this.image = image;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setPic(String pic) {
		this.pic = pic;
	}
	public void setPubDate(String pubDate) {
		this.pubDate = pubDate;
	}

}
