/*
 * Marker class that carries only the @Module annotation with the value "DataSecretary".
 */
package com.midanor.dtdatasecretary.module;

import com.midanor.annotation.Module;

@Module(value = "DataSecretary")
public class DataSecretaryModule {
}
