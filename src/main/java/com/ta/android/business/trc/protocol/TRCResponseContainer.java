/*
 * Gson wrapper that puts one TRCResponseString under the JSON key "items". The constructor fills
 * it with an empty instance, so items is non-null until setItems replaces it.
 */
package com.ta.android.business.trc.protocol;

import com.google.gson.annotations.SerializedName;

public class TRCResponseContainer {
    
    
    @SerializedName(value = "items") public TRCResponseString items;
    
    
    public TRCResponseContainer() {
        items = new TRCResponseString();
    }
    
    public TRCResponseString getItems() {
        return items;
    }

    public void setItems(TRCResponseString items) {
        this.items = items;
    }
}
