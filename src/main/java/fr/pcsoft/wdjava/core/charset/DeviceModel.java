package fr.pcsoft.wdjava.core.charset;

/**
 * The device models that WDDirectories.isDeviceModel tells apart.
 */
public enum DeviceModel
{
	/**
	 * The constants' order fixes their ordinals.
	 */
	DEVICE_BY_SIGNATURE,
	MODEL_PRIMARY,
	MODEL_SECONDARY,
	BRANDED_MODEL_PRIMARY,
	BRANDED_MODEL_SECONDARY,
	MODEL_TERTIARY
}
