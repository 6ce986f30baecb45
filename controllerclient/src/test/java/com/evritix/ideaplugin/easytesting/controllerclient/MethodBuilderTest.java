/*
 * Builds MethodData for a small controller and checks the URL, HTTP method, derived headers,
 * parameter positions and keys that MethodBuilder produces.
 */
package com.evritix.ideaplugin.easytesting.controllerclient;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.evritix.ideaplugin.easytesting.controllerclient.annotation.DefaultParameterProcessor;
import com.evritix.ideaplugin.easytesting.controllerclient.annotation.RequestHeaderParameterProcessor;
import com.evritix.ideaplugin.easytesting.controllerclient.beans.MethodData;
import com.evritix.ideaplugin.easytesting.controllerclient.request.RequestPosition;

import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.springframework.http.HttpMethod;
import org.springframework.mock.env.MockEnvironment;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;

class MethodBuilderTest {

    /**
     * The placeholder is resolved from the environment set below (base=api), and the class and
     * method paths are joined so that plain ends up at /api/plain.
     */
    @RequestMapping("${base}/")
    static class RulesController {

        @RequestMapping("/plain")
        public void plain() {
        }

        /**
         * Expected headers: produces becomes Accept, consumes becomes Content-Type, and the spaced
         * condition X-A= a1 becomes X-A with value a1. The negated X-B condition and the
         * presence-only X-C condition add no header.
         */
        @GetMapping(path = "conditions", produces = "application/json", consumes = "text/plain",
                headers = {"X-A= a1", "X-B!=b", "X-C"})
        public void conditions(@RequestHeader("X-Token") String token, String name) {
        }

        /**
         * Has no mapping annotation, which is why only two MethodData are expected.
         */
        public void notMapped() {
        }
    }

    @Test
    void buildsUrlsMethodsHeadersAndParameterPositions() {
        MethodBuilder methodBuilder = new MethodBuilder(Arrays.asList(new DefaultParameterProcessor(), new RequestHeaderParameterProcessor()));
        methodBuilder.setEnvironment(new MockEnvironment().withProperty("base", "api"));
        Map<String, MethodData> methodDataMap = methodBuilder.buildAllMethodData(RulesController.class).stream()
                .collect(Collectors.toMap(methodData -> methodData.getMethod().getName(), methodData -> methodData));
        assertEquals(2, methodDataMap.size());

        MethodData plain = methodDataMap.get("plain");
        assertEquals("/api/plain", plain.getUrl());
        // With no method given on RequestMapping, the built method is POST.
        assertEquals(HttpMethod.POST, plain.getHttpMethod());
        assertEquals(0, plain.getMethodHeaders().size());

        MethodData conditions = methodDataMap.get("conditions");
        assertEquals("/api/conditions", conditions.getUrl());
        assertEquals(HttpMethod.GET, conditions.getHttpMethod());
        assertEquals("[Accept:\"application/json\", Content-Type:\"text/plain\", X-A:\"a1\"]", conditions.getMethodHeaders().toString());
        // The header-annotated token goes to HTTP_HEADER with key X-Token, while the unannotated
        // name falls to FORM_DATA and gets no key.
        assertEquals("{0=HTTP_HEADER, 1=FORM_DATA}", conditions.getParamPositions().toString());
        assertEquals("{0=X-Token}", conditions.getParamKeys().toString());
    }
}
