/*
 * Holds one news item's thumbnail URL, title, date, id and description, each starting as an empty
 * string.
 */
package com.teldano.dom.muztv;

class ProNewsPropertyss {

    public String thumbnailURL;
    public String title;
    public String date;
    public String proNewsId;
    public String description;

    public ProNewsPropertyss() {
        thumbnailURL = "";
        title = "";
        date = "";
        proNewsId = "";
        description = "";
    }
}
