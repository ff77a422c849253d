/*
 * Converts between data-layer records and the domain Video. The instance methods turn VideoEntity
 * objects, one at a time or in bulk, into Video objects, and toVideoList hands each element to
 * toVideo. The static helpers copy a subset of video fields to and from CollectionsEntity and
 * build a SubscriptionEntity from a PricingOptionsEntity. The class has no fields, so the static
 * helpers need no injected instance.
 */
package com.sydador.android.data.entity.mapper;

import com.sydador.android.data.api.responses.account.promocode.PricingOptionsEntity;
import com.sydador.android.data.entity.CollectionsEntity;
import com.sydador.android.data.entity.SubscriptionEntity;
import com.sydador.android.data.entity.VideoEntity;
import com.sydador.android.domain.Video;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Marked singleton-scoped for injection; with no fields, a shared instance carries no state
 * between calls.
 */
@Singleton
public class VideoEntityDataMapper {

    /**
     * The empty injectable constructor lets the injector or VideoEntityDataMapper_Factory create
     * the mapper directly.
     */
    @Inject
    public VideoEntityDataMapper() {
    }

    /**
     * Transform a {@link VideoEntity} into an {@link Video}.
     * @param videoEntity Object to be transformed.
     * @return {@link Video} if valid {@link VideoEntity} otherwise null.
     */
    public Video toVideo(VideoEntity videoEntity) {
        // Stays null when the input is null, so callers must check the result; toVideoList relies
        // on this to drop entries.
        Video video = null;
        if (videoEntity != null) {
            video = new Video();
            // Fields are copied one-to-one with no conversion or defaulting, so null values in the
            // entity pass through unchanged.
            video.setVideoId(videoEntity.getVideoId());
            video.setVideoTitle(videoEntity.getVideoTitle());
            video.setVideoChannel(videoEntity.getVideoChannel());
            video.setVideoThumbnail(videoEntity.getVideoThumbnail());
            video.setVideoExternal(videoEntity.getVideoExternal());
            video.setVideoAssetStoreId(videoEntity.getVideoAssetStoreId());
            video.setVideoStatus(videoEntity.getVideoStatus());
            video.setVideoThumbnailMedium(videoEntity.getVideoThumbnailMedium());
            video.setVideoThumbnailSmall(videoEntity.getVideoThumbnailSmall());
            video.setVideoThumbnailLarge(videoEntity.getVideoThumbnailLarge());
            video.setTsCreate(videoEntity.getTsCreate());
            video.setHighlighted(videoEntity.getHighlighted());
            video.setHighlightColor(videoEntity.getHighlightColor());
        }
        return video;
    }
    /**
     * Transform a Collection of {@link VideoEntity} into a Collection of {@link Video}.
     *
     * @param videoEntityCollection Object Collection to be transformed.
     * @return List of {@link Video}, skipping entries that could not be transformed.
     */
    public List<Video> toVideoList(Collection<VideoEntity> videoEntityCollection) {
        // Starts empty, so an empty input yields an empty list rather than null.
        List<Video> videoList = new ArrayList();
        Video video;
        // A null collection throws NullPointerException here, while null elements are accepted and
        // map to null.
        for (VideoEntity videoEntity : videoEntityCollection) {
            video = toVideo(videoEntity);
            // Null results are dropped, so the list can be shorter than the input: three entities
            // with one null give a two-item list.
            if (video != null) {
                videoList.add(video);
            }
        }
        return videoList;
    }

    /**
     * Copies only id, external, title, channel, thumbnail and medium thumbnail, and a null
     * argument throws NullPointerException.
     */
    public static CollectionsEntity toCollectionsEntity(Video originalVideo) {
        CollectionsEntity collectionsEntity = new CollectionsEntity();
        collectionsEntity.setVideoId(originalVideo.getVideoId());
        collectionsEntity.setVideoExternal(originalVideo.getVideoExternal());
        collectionsEntity.setVideoTitle(originalVideo.getVideoTitle());
        collectionsEntity.setVideoChannel(originalVideo.getVideoChannel());
        collectionsEntity.setVideoThumbnail(originalVideo.getVideoThumbnail());
        collectionsEntity.setVideoThumbnailMedium(originalVideo.getVideoThumbnailMedium());
        return collectionsEntity;
    }

    /**
     * Reverses toCollectionsEntity over the same six fields, so a Video sent through both keeps
     * only those fields; status, timestamps, highlight data and the other thumbnails are left as a
     * new Video holds them.
     */
    public static Video toVideoFromCollection(CollectionsEntity originalEntity) {
        Video video = new Video();
        video.setVideoId(originalEntity.getVideoId());
        video.setVideoExternal(originalEntity.getVideoExternal());
        video.setVideoTitle(originalEntity.getVideoTitle());
        video.setVideoChannel(originalEntity.getVideoChannel());
        video.setVideoThumbnail(originalEntity.getVideoThumbnail());
        video.setVideoThumbnailMedium(originalEntity.getVideoThumbnailMedium());
        return video;
    }

    /**
     * Builds a subscription record from one pricing option; a null argument throws
     * NullPointerException.
     */
    public static SubscriptionEntity toSubscriptionEntity(PricingOptionsEntity pricingOptionsEntity) {
        SubscriptionEntity entity = new SubscriptionEntity();
        // The option id is stored in its string form, e.g. 42 becomes "42".
        entity.setSubscriptionId(String.valueOf(pricingOptionsEntity.getOptionId()));
        entity.setName(pricingOptionsEntity.getName());
        entity.setLabel(pricingOptionsEntity.getLabel());
        entity.setPrice(pricingOptionsEntity.getPrice());
        entity.setCurrency(pricingOptionsEntity.getCurrency());
        entity.setSavings(pricingOptionsEntity.getSavings());
        // The per-month price goes through Double.valueOf before it is stored as the monthly
        // amount.
        entity.setMonthly(Double.valueOf(pricingOptionsEntity.getPricePerMonth()));
        entity.setItemVendorReference(pricingOptionsEntity.getItemVendorReference());
        entity.setPurchaseType(pricingOptionsEntity.getPurchaseType());
        // The pricing option's country name fills the entity's country field.
        entity.setCountry(pricingOptionsEntity.getCountryName());
        entity.setPricingOptionType(pricingOptionsEntity.getPricingOptionType());
        return entity;
    }
}
