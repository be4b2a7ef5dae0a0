/*
 * Declares one operation: restoring a photo from its sandbox file.
 */
package com.jalreza.imagenote;

/**
 * 从沙盒文件中修复照片
 */
interface JMMIRepairPhoto {
    void repairFromSandbox();
}
