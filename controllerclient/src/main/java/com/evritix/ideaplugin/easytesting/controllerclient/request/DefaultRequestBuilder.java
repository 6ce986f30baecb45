/*
 * Turns one call on a controller method into a RequestData, placing each argument by the position
 * and key that MethodData recorded for its index. buildRequest copies the URL, HTTP method and
 * method-level headers first. It then hands each non-null argument to the fillers registered for
 * its position in FILLERS, and they all write into the same RequestData. In form data, File and
 * MultipartFile values go to the file part, and MultipartFile contents are first copied to a
 * temporary file.
 */
package com.evritix.ideaplugin.easytesting.controllerclient.request;

import cn.hutool.core.util.StrUtil;

import com.evritix.ideaplugin.easytesting.controllerclient.beans.MethodData;
import com.evritix.ideaplugin.easytesting.controllerclient.beans.RequestData;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import lombok.SneakyThrows;

import org.springframework.web.multipart.MultipartFile;

/**
 * 按MethodData中参数的位置和key，把一次调用的参数填充到RequestData
 */
public class DefaultRequestBuilder implements IRequestBuilder {

    /**
     * 每个位置的填充器，按顺序尝试，直到一个填充成功
     */
    private static final Map<RequestPosition, List<IRequestFiller>> FILLERS = new EnumMap<>(RequestPosition.class);

    static {
        FILLERS.put(RequestPosition.PATH_PARAM, Collections.singletonList(DefaultRequestBuilder::fillPathParam));
        FILLERS.put(RequestPosition.REQUEST_BODY, Collections.singletonList(DefaultRequestBuilder::fillRequestBody));
        // fillFile must come first: it returns false for anything that is not a File or
        // MultipartFile, and only then does fillFormData send the value as a string field.
        FILLERS.put(RequestPosition.FORM_DATA, Arrays.asList(DefaultRequestBuilder::fillFile, DefaultRequestBuilder::fillFormData));
        FILLERS.put(RequestPosition.HTTP_HEADER, Collections.singletonList(DefaultRequestBuilder::fillHttpHeader));
    }

    @Override
    public RequestData buildRequest(MethodData methodData, String[] parameterNames, Object[] args) {
        RequestData requestData = new RequestData();
        requestData.setUrl(methodData.getUrl());
        requestData.setHttpMethod(methodData.getHttpMethod());
        requestData.getHttpHeaders().addAll(methodData.getMethodHeaders());
        Class<?>[] parameterTypes = methodData.getMethod().getParameterTypes();
        // args, parameterNames, parameterTypes and the two MethodData collections are all read by
        // the same index, so they must describe the same parameters in the same order.
        for (int i = 0; i < args.length; i++) {
            // A null argument is not sent.
            if (Objects.isNull(args[i])) {
                continue;
            }
            // A blank or absent key falls back to the parameter name; in MethodBuilderTest
            // paramKeys holds only index 0, so index 1 is sent under its name.
            String key = StrUtil.blankToDefault(methodData.getParamKeys().get(i), parameterNames[i]);
            Class<?> paramClass = parameterTypes[i];
            Object value = args[i];
            // anyMatch stops at the first filler that returns true, and its result is ignored.
            // Every RequestPosition value has an entry in FILLERS, so the lookup finds a list for
            // any position.
            FILLERS.get(methodData.getParamPositions().get(i)).stream()
                    .anyMatch(filler -> filler.fill(requestData, key, paramClass, value));
        }
        return requestData;
    }

    private static boolean fillPathParam(RequestData requestData, String key, Class<?> paramClass, Object value) {
        requestData.getPathParams().put(key, String.valueOf(value));
        return true;
    }

    private static boolean fillRequestBody(RequestData requestData, String key, Class<?> paramClass, Object value) {
        // Each call replaces the body, so with two body arguments only the later one is sent.
        requestData.setRequestBody(value);
        return true;
    }

    private static boolean fillHttpHeader(RequestData requestData, String key, Class<?> paramClass, Object value) {
        requestData.getHttpHeaders().add(key, String.valueOf(value));
        return true;
    }

    private static boolean fillFormData(RequestData requestData, String key, Class<?> paramClass, Object value) {
        requestData.getFormData().add(key, String.valueOf(value));
        return true;
    }

    /**
     * A File is sent from its path. A MultipartFile is first written to a temporary file of the
     * same name.
     */
    private static boolean fillFile(RequestData requestData, String key, Class<?> paramClass, Object value) {
        if (value instanceof File) {
            requestData.getFileData().add(key, ((File) value).getAbsolutePath());
            return true;
        }
        if (value instanceof MultipartFile) {
            requestData.getFileData().add(key, toTempFile((MultipartFile) value).getAbsolutePath());
            return true;
        }
        return false;
    }

    @SneakyThrows
    private static File toTempFile(MultipartFile multipartFile) {
        // A fresh directory per file keeps two uploads with the same original name from
        // overwriting each other.
        File directory = Files.createTempDirectory("upload").toFile();
        File file = new File(directory, StrUtil.blankToDefault(multipartFile.getOriginalFilename(), multipartFile.getName()));
        multipartFile.transferTo(file);
        // deleteOnExit removes paths in reverse order of registration, so the file is deleted
        // before its then-empty directory.
        directory.deleteOnExit();
        file.deleteOnExit();
        return file;
    }
}
