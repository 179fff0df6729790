package com.baidu.mapapi.search;

/**
 * Stand-in for the Baidu map SDK v2: a search result that this app never asks for.
 */
public class MKSuggestionResult
{
}
