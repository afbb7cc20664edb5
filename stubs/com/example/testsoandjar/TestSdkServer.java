// Stand-in for the download server of the dynamic test SDK: for the keys test1_dx and test2_dx it delivers a
// jar holding com.example.testsoandjar.MySdk (a class built at run time that names its key); other keys are unknown.
package com.example.testsoandjar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.classfile.ClassFile;
import java.lang.constant.ClassDesc;
import java.lang.constant.ConstantDescs;
import java.lang.constant.MethodTypeDesc;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

public final class TestSdkServer {
    private TestSdkServer() {
    }

    /** Downloads the SDK of the key into the file; does nothing for an unknown key. */
    public static void download(String key, File to) throws IOException {
        if (!key.equals("test1_dx") && !key.equals("test2_dx")) {
            return;
        }
        byte[] mySdk = ClassFile.of().build(ClassDesc.of("com.example.testsoandjar.MySdk"), c -> c
                .withFlags(ClassFile.ACC_PUBLIC)
                .withSuperclass(ConstantDescs.CD_Object)
                .withMethodBody("<init>", ConstantDescs.MTD_void, ClassFile.ACC_PUBLIC, m -> m
                        .aload(0).invokespecial(ConstantDescs.CD_Object, "<init>", ConstantDescs.MTD_void).return_())
                .withMethodBody("toString", MethodTypeDesc.of(ConstantDescs.CD_String), ClassFile.ACC_PUBLIC, m -> m
                        .ldc("MySdk from " + key + ".jar").areturn()));
        to.getParentFile().mkdirs();
        try (JarOutputStream jar = new JarOutputStream(new FileOutputStream(to))) {
            jar.putNextEntry(new ZipEntry("com/example/testsoandjar/MySdk.class"));
            jar.write(mySdk);
        }
    }
}
