// Stand-in for the Ubix self-rendered ad material (com.evvolin.bean.NativeFeedBean).
package com.evvolin.bean;

import java.util.ArrayList;
import java.util.List;

public class NativeFeedBean {
    public String title;
    public String description;
    public List<String> imageList = new ArrayList<>();
    public long price;
}
