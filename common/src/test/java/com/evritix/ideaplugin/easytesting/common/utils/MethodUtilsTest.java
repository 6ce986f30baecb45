/*
 * Exercises MethodUtils end to end: a parameter map is turned into a type array and an argument
 * array, which are then used to find and reflectively invoke a static method. Further cases cover
 * failure on an unknown class and the branches of parseBasicType, including blank values,
 * defaults, the Class branch and boolean parsing.
 */
package com.evritix.ideaplugin.easytesting.common.utils;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.evritix.ideaplugin.easytesting.common.entity.ChildClass;
import com.evritix.ideaplugin.easytesting.common.entity.MethodInvokeData;
import com.evritix.ideaplugin.easytesting.common.entity.MethodParameter;

import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

class MethodUtilsTest {

    /**
     * The signature mixes a primitive, a wrapper, an enum, an array and a bean so that several
     * resolver paths are reached; the map's insertion order must match it.
     */
    public static String target(long count, Integer size, TimeUnit unit, int[] numbers, ChildClass child) {
        return count + "|" + size + "|" + unit + "|" + Arrays.toString(numbers) + "|" + child.getChildValue();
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
        // The empty value for long resolves to the default, so count prints as 0.
        invokeData.getParameterMap().put("count", parameter("long", "", true));
        invokeData.getParameterMap().put("size", parameter("java.lang.Integer", "42", true));
        invokeData.getParameterMap().put("unit", parameter(TimeUnit.class.getName(), "SECONDS", false));
        // int[] is not flagged basic, so its value "[1,2]" goes through JSON parsing into an int
        // array.
        invokeData.getParameterMap().put("numbers", parameter("int[]", "[1,2]", false));
        invokeData.getParameterMap().put("child", parameter(ChildClass.class.getName(), "{\"childValue\":\"v\"}", false));

        Class<?>[] paramTypes = MethodUtils.resolveParamTypes(invokeData);
        assertArrayEquals(new Class[]{long.class, Integer.class, TimeUnit.class, int[].class, ChildClass.class}, paramTypes);
        // Values are parsed in map order, so args line up with paramTypes.
        Object[] args = invokeData.getParameterMap().values().stream().map(MethodUtils::parseValue).toArray();
        Method method = MethodUtilsTest.class.getMethod("target", paramTypes);
        assertEquals("0|42|SECONDS|[1, 2]|v", method.invoke(null, args));
    }

    @Test
    void unknownClassFailsTypeResolution() {
        MethodInvokeData invokeData = new MethodInvokeData();
        invokeData.getParameterMap().put("a", parameter("com.example.Missing", "", false));
        invokeData.getParameterMap().put("b", parameter("java.lang.String[]", "[]", false));
        // The missing class makes resolveType throw before any array is built, even though the
        // second entry is valid.
        assertThrows(IllegalArgumentException.class, () -> MethodUtils.resolveParamTypes(invokeData));
        // parseValue on the same missing class returns null instead of throwing.
        assertNull(MethodUtils.parseValue(parameter("com.example.Missing", "{}", false)));
    }

    @Test
    void parseBasicTypeBranches() {
        // A blank int gives 0 and a blank boolean gives false, while the blank java.lang.Integer
        // case below gives null, so the wrapper name gets no default.
        assertEquals(0, MethodUtils.parseBasicType(parameter("int", " ", true)));
        assertEquals(false, MethodUtils.parseBasicType(parameter("boolean", "", true)));
        assertNull(MethodUtils.parseBasicType(parameter("java.lang.Integer", "", true)));
        // With isBasicType false, parseBasicType returns null even for a String.
        assertNull(MethodUtils.parseBasicType(parameter("java.lang.String", "x", false)));
        assertEquals(true, MethodUtils.parseBasicType(parameter("java.lang.Boolean", "TRUE", true)));
        // Text other than "true" in any case, such as "yes", gives false.
        assertEquals(false, MethodUtils.parseBasicType(parameter("boolean", "yes", true)));
        assertEquals('a', MethodUtils.parseBasicType(parameter("char", "abc", true)));
        assertEquals(new BigDecimal("1.50"), MethodUtils.parseBasicType(parameter("java.math.BigDecimal", "1.50", true)));
        assertEquals(TimeUnit.class, MethodUtils.parseBasicType(parameter("java.lang.Class", TimeUnit.class.getName(), true)));
        assertNull(MethodUtils.parseBasicType(parameter("java.lang.Class", "com.example.Missing", true)));
        assertEquals(2.5d, MethodUtils.parseValue(parameter("double", "2.5", true)));
        // Through parseValue, short with a null value still gives (short) 0 even though the basic
        // flag is false.
        assertEquals((short) 0, MethodUtils.parseValue(parameter("short", null, false)));
    }
}
