/*
 * A distinct type that adds no members to OcrLandmarkResult.
 */
package model

import app.model.OcrLandmarkResult

class CurrencyResult : OcrLandmarkResult()
