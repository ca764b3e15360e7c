/*
 * Receives all loaded draw video ads together as one list.
 */
package com.solnotec.adadapter.template.drawvideo;

import java.util.List;

public interface IDrawvideoLoadListener {
    void onSucess(List<IDrwavideoAd> ads);
}
