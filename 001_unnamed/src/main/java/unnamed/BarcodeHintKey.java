/*
 * Keys naming barcode encoding hints, including several PDF417 options.
 */
package unnamed;

// 条码编码提示的key
public enum BarcodeHintKey {
    ERROR_CORRECTION,
    CHARACTER_SET,
    PDF417_COMPACT,
    PDF417_COMPACTION,
    PDF417_DIMENSIONS
}
