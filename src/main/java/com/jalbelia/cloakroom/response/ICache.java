/*
 * Contract for responses that save raw reply text and read it back per request.
 */
package com.jalbelia.cloakroom.response;

import com.jalbelia.cloakroom.request.BaseRequest;

public interface ICache {
    String fetchCacheName(BaseRequest request);
    void saveToCache(String cache,BaseRequest request);
    String fetchFromCache(BaseRequest request);
}
