package com.evritix.ideaplugin.easytesting.core.utils;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.evritix.ideaplugin.easytesting.core.rpc.entity.MethodInvokeData;
import com.evritix.ideaplugin.easytesting.core.rpc.entity.MethodParameter;

import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

class MethodUtilsTest {

    public static String target(long count, Integer size, TimeUnit unit, int[] numbers, MethodParameter bean) {
        return count + "|" + size + "|" + unit + "|" + Arrays.toString(numbers) + "|" + bean.getValue();
    }

    static MethodParameter parameter(String classQualifiedName, String value, boolean basicType) {
        MethodParameter methodParameter = new MethodParameter();
        methodParameter.setClassQualifiedName(classQualifiedName);
        methodParameter.setValue(value);
        methodParameter.setBasicType(basicType);
        return methodParameter;
    }

    @Test
    void resolvesTypesAndValuesAndInvokesTheMethod() throws Exception {
        MethodInvokeData invokeData = new MethodInvokeData();
        invokeData.getParameterMap().put("count", parameter("long", "", true));
        invokeData.getParameterMap().put("size", parameter("java.lang.Integer", "42", true));
        invokeData.getParameterMap().put("unit", parameter(TimeUnit.class.getName(), "SECONDS", false));
        invokeData.getParameterMap().put("numbers", parameter("int[]", "[1,2]", false));
        invokeData.getParameterMap().put("bean", parameter(MethodParameter.class.getName(), "{\"value\":\"v\"}", false));

        Class<?>[] paramTypes = MethodUtils.resolveParamTypes(invokeData);
        assertArrayEquals(new Class[]{long.class, Integer.class, TimeUnit.class, int[].class, MethodParameter.class}, paramTypes);
        Object[] args = invokeData.getParameterMap().values().stream().map(MethodUtils::parseValue).toArray();
        Method method = MethodUtilsTest.class.getMethod("target", paramTypes);
        assertEquals("0|42|SECONDS|[1, 2]|v", method.invoke(null, args));
    }

    @Test
    void unknownClassFailsTypeResolution() {
        MethodInvokeData invokeData = new MethodInvokeData();
        invokeData.getParameterMap().put("a", parameter("com.example.Missing", "", false));
        invokeData.getParameterMap().put("b", parameter("java.lang.String[][]", "[]", false));
        assertThrows(IllegalArgumentException.class, () -> MethodUtils.resolveParamTypes(invokeData));
        assertNull(MethodUtils.parseValue(parameter("com.example.Missing[]", "[]", false)));
    }

    @Test
    void parseBasicTypeBranches() {
        assertEquals('\u0000', MethodUtils.parseBasicType(parameter("char", "", true)));
        assertNull(MethodUtils.parseBasicType(parameter("java.lang.Long", " ", true)));
        assertNull(MethodUtils.parseBasicType(parameter("int", "1", false)));
        assertEquals(true, MethodUtils.parseBasicType(parameter("boolean", "true", true)));
        assertEquals(false, MethodUtils.parseBasicType(parameter("java.lang.Boolean", "1", true)));
        assertEquals('x', MethodUtils.parseBasicType(parameter("java.lang.Character", "xyz", true)));
        assertEquals(new BigDecimal("0.10"), MethodUtils.parseBasicType(parameter("java.math.BigDecimal", "0.10", true)));
        assertEquals(String.class, MethodUtils.parseBasicType(parameter("java.lang.Class", "java.lang.String", true)));
        assertNull(MethodUtils.parseBasicType(parameter("java.lang.Class", "com.example.Missing", true)));
    }
}
