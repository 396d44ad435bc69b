#!/bin/sh
# The start command: builds the app, then boots it under Robolectric against the API stand-in and
# plays the user actions in the file given (or typed on standard input); see stubs/standin/device.
set -e
cd "$(dirname "$0")/.."
mvn -q -B test-compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt >&2
exec java -Drobolectric.usePreinstrumentedJars=false --add-opens java.base/java.lang=ALL-UNNAMED \
  -cp "target/classes:target/test-classes:$(cat target/classpath.txt)" standin.device.DeviceMain "$@"
