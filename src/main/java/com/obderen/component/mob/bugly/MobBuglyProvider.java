package com.obderen.component.mob.bugly;

import androidx.core.content.FileProvider;

/**
 * description: 声明provider
 */
public class MobBuglyProvider extends FileProvider {

}
