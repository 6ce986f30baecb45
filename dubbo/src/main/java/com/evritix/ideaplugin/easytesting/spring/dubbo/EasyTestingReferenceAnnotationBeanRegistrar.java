/*
 * Copies the reference beans built by Dubbo's ReferenceAnnotationBeanPostProcessor into the Spring
 * registry as ordinary bean definitions. Spring first hands over the class loader, which is used
 * to find the Dubbo classes under the com.alibaba or the org.apache package. It then passes the
 * bean definition registry, which is kept in a field. When the application is ready, the
 * post-processor bean is fetched by name and its cache of factory beans is read by reflection.
 * Each cached object is then registered under a name derived from its type; if the Dubbo classes
 * are absent, the ready step does nothing.
 */
package com.evritix.ideaplugin.easytesting.spring.dubbo;

import com.evritix.ideaplugin.easytesting.common.log.ILogger;
import com.evritix.ideaplugin.easytesting.common.log.LoggerFactory;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.util.Objects;
import java.util.concurrent.ConcurrentMap;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.BeanClassLoaderAware;
import org.springframework.beans.factory.FactoryBean;
import org.springframework.beans.factory.config.AutowireCapableBeanFactory;
import org.springframework.beans.factory.config.BeanDefinitionHolder;
import org.springframework.beans.factory.config.ConfigurableListableBeanFactory;
import org.springframework.beans.factory.support.AbstractBeanDefinition;
import org.springframework.beans.factory.support.BeanDefinitionBuilder;
import org.springframework.beans.factory.support.BeanDefinitionReaderUtils;
import org.springframework.beans.factory.support.BeanDefinitionRegistry;
import org.springframework.beans.factory.support.BeanDefinitionRegistryPostProcessor;
import org.springframework.boot.context.event.ApplicationReadyEvent;
import org.springframework.context.ApplicationListener;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.lang.Nullable;
import org.springframework.util.ReflectionUtils;

/**
 * dubbo ReferenceAnnotationBeanRegistrar
 *
 *
 */
public class EasyTestingReferenceAnnotationBeanRegistrar implements BeanClassLoaderAware,
    BeanDefinitionRegistryPostProcessor, ApplicationListener<ApplicationReadyEvent> {

  private static final ILogger log = LoggerFactory
      .getLogger(EasyTestingReferenceAnnotationBeanRegistrar.class);

  /**
   * Set by Spring before the post-processing callbacks; both class lookups below resolve through
   * it.
   */
  private ClassLoader classLoader;

  private BeanDefinitionRegistry beanDefinitionRegistry;
  private Class<? extends Annotation> referenceAnnType;
  /**
   * Null when neither Dubbo package is on the class path, which turns the ready handler into a
   * no-op.
   */
  private Class<?> referenceAnnotationBeanPostProcessorClazz;

  @Override
  public void setBeanClassLoader(ClassLoader classLoader) {
    this.classLoader = classLoader;
    // Both lookups need the class loader, so they must run after it is stored on the line above.
    referenceAnnType = loadAnnClass();
    referenceAnnotationBeanPostProcessorClazz = loadReferenceAnnotationBeanPostProcessorClass();
  }

  @Nullable
  private Class<? extends Annotation> loadAnnClass() {
    try {
      // The com.alibaba package is tried first; passing true to forName also runs the class's
      // static initializers.
      return (Class<? extends Annotation>) Class
          .forName("com.alibaba.dubbo.config.annotation.Reference", true,
              classLoader);
    }
    catch (ClassNotFoundException e) {
      try {
        return (Class<? extends Annotation>) Class
            .forName("org.apache.dubbo.config.annotation.Reference", true,
                classLoader);
      }
      catch (ClassNotFoundException e1) {
        return null;
      }
    }
  }

  @Nullable
  private Class<?> loadReferenceAnnotationBeanPostProcessorClass() {
    try {
      return Class
          .forName("com.alibaba.dubbo.config.spring.beans.factory.annotation.ReferenceAnnotationBeanPostProcessor",
              true, classLoader);
    }
    catch (ClassNotFoundException e) {
      try {
        return Class
            .forName(
                "org.apache.dubbo.config.spring.beans.factory.annotation.ReferenceAnnotationBeanPostProcessor",
                true, classLoader);
      }
      catch (ClassNotFoundException e1) {
        return null;
      }
    }
  }

  /**
   * Nothing is changed in the bean factory; only the registry callback is used.
   */
  @Override
  public void postProcessBeanFactory(ConfigurableListableBeanFactory beanFactory)
      throws BeansException {
  }

  @Override
  public void postProcessBeanDefinitionRegistry(BeanDefinitionRegistry registry)
      throws BeansException {
    // Kept until the ready event, which arrives after the context refresh, so that definitions can
    // still be added then.
    this.beanDefinitionRegistry = registry;
  }

  /**
   * Registers every cached dubbo reference bean of the ReferenceAnnotationBeanPostProcessor
   * as a bean definition in the Spring registry.
   */
  @Override
  public void onApplicationEvent(ApplicationReadyEvent event) {
    if (Objects.isNull(referenceAnnotationBeanPostProcessorClazz)) {
      return;
    }
    log.info("dubbo {} loaded", "referenceAnnotationBeanPostProcessor");

    try {
      ConfigurableApplicationContext applicationContext = event.getApplicationContext();
      Object referenceAnnotationBeanPostProcessor = applicationContext
          .getBean("referenceAnnotationBeanPostProcessor", referenceAnnotationBeanPostProcessorClazz);

      // getDeclaredField looks only at this class itself, so a field declared in a superclass is
      // not found; the resulting NoSuchFieldException goes to the outer catch.
      Field referenceBeansCacheField = referenceAnnotationBeanPostProcessorClazz
          .getDeclaredField("referenceBeansCache");
      ReflectionUtils.makeAccessible(referenceBeansCacheField);
      ConcurrentMap<String, FactoryBean<?>> referenceBeansCache = (ConcurrentMap<String, FactoryBean<?>>)referenceBeansCacheField
          .get(referenceAnnotationBeanPostProcessor);

      referenceBeansCache.values().forEach((factoryBean)->{
        try {
          // getObject yields the reference proxy now; the supplier below returns this same
          // instance each time Spring asks for it.
          Object referenceBean = factoryBean.getObject();
          Class providerClazz = factoryBean.getObjectType();
          BeanDefinitionBuilder definition = BeanDefinitionBuilder.genericBeanDefinition(providerClazz, () -> referenceBean);
          definition.setAutowireMode(AutowireCapableBeanFactory.AUTOWIRE_BY_TYPE);
          definition.setLazyInit(false);
          log.info(
              "Easy-Testing >>>> register dubbo reference bean,class : {} ,into Spring applicationContext",
              providerClazz);
          AbstractBeanDefinition beanDefinition = definition.getBeanDefinition();
          // For a provider type com.foo.DemoService the name is
          // com.foo.DemoService$EasyTestingDubboReferenceBean. A second entry of the same type
          // therefore gets the same name, and if the registry refuses the override, that entry
          // fails in the inner catch.
          String proxyName = providerClazz.getCanonicalName() + "$EasyTestingDubboReferenceBean";
          BeanDefinitionHolder holder = new BeanDefinitionHolder(beanDefinition, proxyName, null);
          BeanDefinitionReaderUtils
              .registerBeanDefinition(holder, beanDefinitionRegistry);
        }catch(Exception exception){
          // log and skip reference beans that cannot be registered
          log.error("Easy-Testing >>>> register dubbo reference bean fail", exception);
        }
      });

    }catch(Exception exception){
      // A failure while fetching the post-processor or reading its cache ends the whole pass with
      // this single message.
      log.error("register dubbo-referenceBean into Spring applicationContext fail");
    }
  }
}
