package com.sydador.android.data.api.responses.account.promocode;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Campaign {

    /**
     * Boxed Integer, so it is null when "id" is absent. Unboxing it to int would then throw.
     */
    @SerializedName (value = "id")
    @Expose
    private Integer campaignId;

    @SerializedName(value = "campaign_name")
    @Expose
    private  String campaignName;

    @SerializedName(value = "return_message")
    @Expose
    private String returnMessage;

    //method for getting campaign id
    public Integer getCampaignId(){
        return campaignId;
    }

    //method for getting campaign name
    public String getCampaignName(){
        return campaignName;
    }

    //method for getting return message
    public String getReturnMessage(){
        return returnMessage;
    }
}
