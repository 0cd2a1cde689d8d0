/*
 * Plain data holder for one mod entry, with a number, name, image address, mod link and livery
 * link, each exposed through a getter and setter.
 */
package com.weldelix.coloringdoodle.model;

public class ModBussid {
    int no;
    /**
     * ModAdapter reads namaMod as the title and gambarMod as the image; linkMod's ending decides
     * the saved extension.
     */
    String namaMod, gambarMod, linkMod, linkLivery;


    public String getLinkLivery() {
        return linkLivery;
    }

    public void setLinkLivery(String linkLivery) {
        this.linkLivery = linkLivery;
    }

    public int getNo() {
        return no;
    }

    public void setNo(int no) {
        this.no = no;
    }

    public String getNamaMod() {
        return namaMod;
    }

    public void setNamaMod(String namaMod) {
        this.namaMod = namaMod;
    }

    public String getGambarMod() {
        return gambarMod;
    }

    public void setGambarMod(String gambarMod) {
        this.gambarMod = gambarMod;
    }

    public String getLinkMod() {
        return linkMod;
    }

    public void setLinkMod(String linkMod) {
        this.linkMod = linkMod;
    }
}
