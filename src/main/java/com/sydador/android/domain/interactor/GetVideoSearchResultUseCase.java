/*
 * Runs one of several video searches, chosen by an integer search type. Callers fill in the
 * session fields, search code and type through setters, and buildObservable switches on the type
 * to call the matching video repository method. All fields stay on the instance, so a reused use
 * case keeps the previous search's values unless they are set again.
 */
package com.sydador.android.domain.interactor;

import com.sydador.android.domain.executor.PostExecutionThread;
import com.sydador.android.domain.executor.ThreadExecutor;
import com.sydador.android.domain.repository.VideoRepository;

import javax.inject.Inject;

import rx.Observable;

public class GetVideoSearchResultUseCase extends UseCase {
    final VideoRepository videoRepository; 
    private String videoSearchCode;
    private String userId;
    private String profileId;
    private String sessionId;
    private String token;
    private String deviceId;
    /**
     * Selects the repository call: 0 landing search (the default), 1 video code, 2 text code, 3
     * emoji code, 4 suggestions, 5 suggestion id and name.
     */
    private int searchType = 0;
    /**
     * Read only for search type 5, and it stays 0 if never set.
     */
    private int searchSuggestKeyId;
    

    @Inject
    
    protected GetVideoSearchResultUseCase(VideoRepository videoRepository, ThreadExecutor threadExecutor,
            PostExecutionThread postExecutionThread) {
       super(threadExecutor, postExecutionThread);
        this.videoRepository = videoRepository;
    }
	
	public void setUserId(String userId){
    	this.userId = userId;
    }
	
	public void setProfileId(String profileId){
    	this.profileId = profileId;
    }
	
	public void setSessionId(String sessionId){
    	this.sessionId = sessionId;
    }
	
	public void setToken(String token){
    	this.token = token;
    }
	
	public void setDeviceId(String deviceId){
    	this.deviceId = deviceId;
    }
	
	public void setVideoSearchCode(String videoSearchCode) {
	    this.videoSearchCode = videoSearchCode;
    }
	
	public void setSearchType(int searchType) {
	    this.searchType = searchType;
    }
	
	public void setSearchSuggestKeyId(int searchSuggestKeyId) {
	    this.searchSuggestKeyId = searchSuggestKeyId;
    }
	

	@Override
	protected Observable buildObservable() {		
		Observable observable;
		// Each case sends a different subset of fields. Type 0 ignores the search code and device
		// id, types 1 to 3 leave out the profile id, and only type 4 sends the device id. For
		// example, setSearchType(4) with code "ab" calls getSearchSuggestions(userId, profileId,
		// sessionId, token, deviceId, "ab").
		switch(searchType){
    	case 0:
    		observable = videoRepository.getVideoSearch(userId, profileId, sessionId, token);
    		break;
    	case 1:
    		observable = videoRepository.searchByVideoCode(userId, sessionId, token, videoSearchCode);
    		break;
    	case 2:
    		observable = videoRepository.searchByTextCode(userId, sessionId, token, videoSearchCode);
    		break;
    	case 3:
    		observable = videoRepository.searchByEmojiCode(userId, sessionId, token, videoSearchCode);
    		break;
    	case 4:
    		observable = videoRepository.getSearchSuggestions(userId, profileId, sessionId, token, deviceId, videoSearchCode);
    		break;
    	case 5:
    		// Here the suggestion key id is passed before the search code.
    		observable = videoRepository.searchVideos(userId, sessionId, token, searchSuggestKeyId, videoSearchCode);
    		break;
    	default:
    		// Any searchType outside 0 to 5 falls back to the text-code search.
    		observable = videoRepository.searchByTextCode(userId, sessionId, token, videoSearchCode);
    		break;
    	}
		
		return observable;
	}
}
