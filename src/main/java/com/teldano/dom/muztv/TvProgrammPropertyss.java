/*
 * Holds one TV programme's image link, title, description and time, each starting as an empty
 * string.
 */
package com.teldano.dom.muztv;

class TvProgrammPropertyss {

    public String imageSrc;
    public String title;
    public String description;
    public String time;

    public TvProgrammPropertyss() {
        imageSrc = "";
        title = "";
        description = "";
        time = "";
    }
}
