package com.es.wouldyourather.network;

// a promotion's three links, read from the backend class AdNetwork
public class AdNetwork {

	private final String link, img, img2;

	public AdNetwork(String link, String img, String img2){
		this.link = link;
		this.img = img;
		this.img2 = img2;
	}

	public String getLink(){ return link; }
	public String getImg(){ return img; }
	public String getImg2(){ return img2; }
}
