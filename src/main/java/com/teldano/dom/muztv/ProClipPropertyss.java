/*
 * Holder for one playlist video's row data; fields default to empty strings.
 */
package com.teldano.dom.muztv;

class ProClipPropertyss {

    public String thumbnailURL = "";

    public String title = "";

    public String date = "";

    public String proClipId = "";

    public String description = "";

    public ProClipPropertyss()
    {
    }

}
