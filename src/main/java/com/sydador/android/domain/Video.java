/*
 * Extends the stored video entity with three in-memory card flags: whether the video is a promo
 * card, whether it is a wild card, and which of four wild card variants it shows. All three start
 * as false, false and 0. toString combines the inherited title, id and embed value with these
 * flags.
 */
package com.sydador.android.domain;

import com.sydador.android.data.entity.VideoEntity;

import java.util.Random;

public class Video extends VideoEntity {
    private boolean promoCard;
    private boolean wildCard;
    private int wildCardType;

    public Video() {
        promoCard = false;
        wildCard = false;
        wildCardType = 0;
    }

    public boolean isPromoCard() {
        return promoCard;
    }

    public void setPromoCard(boolean promoCard) {
        this.promoCard = promoCard;
    }

    public boolean isWildCard() {
        return wildCard;
    }

    public void setWildCard(boolean wildCard) {
        this.wildCard = wildCard;
    }

    public int getWildCardType() {
        return wildCardType;
    }

    /**
     * Picks a type from 0 to 3 inclusive, since nextInt(4) excludes its bound; a fresh Random is
     * created on each call.
     */
    public void randomizeWildCardType() {
        Random random = new Random();
        wildCardType = random.nextInt(4);
    }


    @Override
    public String toString() {
        StringBuilder s = new StringBuilder();
        s.append("Video: Title: ").append(this.getVideoTitle());
        s.append(" \n ID: ").append(this.getVideoId());
        s.append(" \n Embed Code: ").append(this.getVideoExternal());
        s.append(" \n Wild Card: ").append(this.isWildCard());
        s.append(" \n Wild Card Type: ").append(this.getWildCardType());
        s.append(" \n Promo Card: ").append(this.isPromoCard());
        s.append(" \n");
        return s.toString();
    }
}
