/*
 * Mutable holder for one scraped news item; every field defaults to empty.
 */
package com.teldano.dom.muztv;

class NewsPropertyss {

    public String imageSrc = "";

    public String title = "";

    public String description = "";

    public String date = "";

    public String newsLink = "";

    public NewsPropertyss()
    {
    }

}
