/*
 * Runs a real Spring Boot server on a random port and checks that the generated client bean for
 * UserController sends each call over HTTP. The calls cover path variables, query parameters, JSON
 * bodies, multipart files and headers. A second test points the client at a MockWebServer through
 * InvokeDataHolder and inspects the raw request it receives.
 */
package com.evritix.ideaplugin.easytesting.controllerclient.app;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.evritix.ideaplugin.easytesting.common.constants.EasyTestingHeaders;
import com.evritix.ideaplugin.easytesting.common.entity.ChildClass;
import com.evritix.ideaplugin.easytesting.controllerclient.invoke.InvokeDataHolder;

import java.util.HashMap;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.context.ApplicationContext;
import org.springframework.context.annotation.Import;
import org.springframework.core.env.Environment;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RequestPart;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class ControllerClientTest {

    @SpringBootApplication
    @Import(UserController.class)
    static class Application {
    }

    @RestController
    @RequestMapping("/api")
    static class UserController {

        private final Environment environment;

        UserController(Environment environment) {
            this.environment = environment;
        }

        @GetMapping("/users/{id}")
        public String get(@PathVariable("id") Long id, @RequestParam String name) {
            return id + ":" + name;
        }

        @PostMapping("/users/{id}/touch")
        public String touch(@PathVariable("id") Long id) {
            return "touched " + id;
        }

        @PostMapping("/children")
        public ChildClass save(@RequestBody ChildClass child) {
            child.setChildValue(child.getChildValue() + "!");
            return child;
        }

        @PostMapping("/files")
        public String upload(@RequestPart("file") MultipartFile file, @RequestHeader("X-Token") String token) throws Exception {
            return file.getOriginalFilename() + ":" + new String(file.getBytes()) + ":" + token;
        }
    }

    @Autowired
    private ApplicationContext applicationContext;

    @Autowired
    private UserController userController;

    private UserController client() {
        // The client is registered under the controller class name plus the suffix
        // $EasyTestingControllerClient, alongside the real controller bean.
        return applicationContext.getBean(UserController.class.getName() + "$EasyTestingControllerClient", UserController.class);
    }

    @Test
    void clientCallsTheRunningController() throws Exception {
        UserController client = client();
        assertNotSame(userController, client);
        // Lookup by type still returns the real controller, so the client bean does not take its
        // place for ordinary injection.
        assertEquals(userController, applicationContext.getBean(UserController.class));

        assertEquals("7:bob", client.get(7L, "bob"));
        // Characters that are special in a query string must come back unchanged, which shows the
        // name value is encoded when sent.
        assertEquals("7:a&b=c#d e+f", client.get(7L, "a&b=c#d e+f"));
        assertEquals("touched 7", client.touch(7L));
        ChildClass child = new ChildClass();
        child.setChildValue("v");
        assertEquals("v!", client.save(child).getChildValue());
        // The MockMultipartFile travels as a multipart part named file with original name a.txt,
        // and the header argument is sent as X-Token.
        assertEquals("a.txt:data:t1", client.upload(new MockMultipartFile("file", "a.txt", null, "data".getBytes()), "t1"));
    }

    @Test
    void targetUrlAndHeadersFromInvokeDataHolderAreUsed() throws Exception {
        try (MockWebServer server = new MockWebServer()) {
            server.enqueue(new MockResponse().setBody("answer"));
            String targetUrl = server.url("/").toString();
            // The trailing slash is cut so the base URL joins with /api/users/8 without a double
            // slash; id and name match the parameter names of get.
            InvokeDataHolder.prepare(targetUrl.substring(0, targetUrl.length() - 1), new String[]{"id", "name"});
            Map<String, String> headers = new HashMap<>();
            headers.put("X-Trace", "t2");
            // These two marker headers are set alongside X-Trace, but the assertions below expect
            // only X-Trace to reach the server.
            headers.put(EasyTestingHeaders.IS_HTTP_REQUEST, "true");
            headers.put(EasyTestingHeaders.HTTP_URL_REWRITE, "/other");
            InvokeDataHolder.addHeaders(headers);

            assertEquals("answer", client().get(8L, "amy"));
            RecordedRequest request = server.takeRequest();
            // Despite the rewrite header, the request keeps the mapped path, and the name argument
            // appears as a query parameter.
            assertEquals("GET /api/users/8?name=amy", request.getMethod() + " " + request.getPath());
            assertEquals("t2", request.getHeader("X-Trace"));
            assertNull(request.getHeader(EasyTestingHeaders.IS_HTTP_REQUEST));
            assertNull(request.getHeader(EasyTestingHeaders.HTTP_URL_REWRITE));
        } finally {
            // InvokeDataHolder holds the prepared URL and headers outside the client, so it is
            // cleared in finally even when an assertion fails.
            InvokeDataHolder.clear();
        }
    }
}
