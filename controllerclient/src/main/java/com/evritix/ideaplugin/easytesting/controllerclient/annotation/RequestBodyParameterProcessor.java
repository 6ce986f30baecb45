/*
 * Sends the @RequestBody parameter as the request body and stores a null key, since the body has
 * no name.
 */
package com.evritix.ideaplugin.easytesting.controllerclient.annotation;

import com.evritix.ideaplugin.easytesting.controllerclient.request.RequestPosition;

import org.springframework.web.bind.annotation.RequestBody;

public class RequestBodyParameterProcessor extends AbstractAnnotationParameterProcessor<RequestBody> {

    public RequestBodyParameterProcessor() {
        super(RequestBody.class, RequestPosition.REQUEST_BODY, requestBody -> null);
    }
}
